/*
 * Gson targets for the content endpoints. Every field is nullable because a select query can leave
 * any of them out of the answer.
 */
package app.model

data class AppSettings(val appName: String? = null, val currency: String? = null)

data class Category(val id: String? = null, val name: String? = null)

data class Page(val id: String? = null, val categoryId: String? = null, val title: String? = null)

data class Post(val id: String? = null, val pageId: String? = null, val title: String? = null)

data class Tag(val id: String? = null, val name: String? = null)

/*
 * Builds the Call for each content endpoint from the splash repository's ApiService without
 * running it; the caller decides when to await it.
 */
package app.repository

import app.id85rullermart.android.repository.SplashRepository

fun fetchInitApi(repository: SplashRepository, query: String) = repository.apiService.getInit(query)

fun fetchCategories(repository: SplashRepository, query: String) = repository.apiService.getCategories(query)

fun fetchPages(repository: SplashRepository, query: String) = repository.apiService.getPages(query)

fun fetchTagsSearch(repository: SplashRepository, query: String, params: Map<String, String>) =
    repository.apiService.getTags(query, params)

fun fetchPagesDetails(repository: SplashRepository, categoryId: String, pageId: String) =
    repository.apiService.getPageDetails(categoryId, pageId)

/**
 * Takes the post id first, but the endpoint wants the page first, so ("t2", "p1") requests
 * pages/p1/posts/t2.
 */
fun fetchPostDetails(repository: SplashRepository, postId: String, pageId: String) =
    repository.apiService.getPostDetails(pageId, postId)

/**
 * key and value become the single query parameter naming the owner, such as userId=<id>; params is
 * the JSON body of lists to add.
 */
fun addBookmarkRequest(
    repository: SplashRepository,
    key: String,
    value: String,
    params: HashMap<String, ArrayList<String>>,
) = repository.apiService.addBookmark(mapOf(key to value), params)

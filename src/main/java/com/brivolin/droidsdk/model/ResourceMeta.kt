/*
 * Paging metadata: current page, page size, sort lists, total items and total pages.
 */
package com.brivolin.droidsdk.model

data class ResourceMeta (val currentPage: Int, val itemsPerPage: Int,
                         val sortBy: List<List<String>>, val totalItems: Int, val totalPages: Int)

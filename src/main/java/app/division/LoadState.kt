/*
 * States of a load cycle; PdfViewModel itself only sets LOADING and LOADED.
 */
package app.division

enum class LoadState {
    LOADING,
    LOADED,
    PAGING,
    EMPTY,
    ERROR,
    ASYNC, CLEAR_SEARCH_ITEMS
}

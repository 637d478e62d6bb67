package app.division.search

// The PDFs of one division with search and paging (FacilitiesListActivity): the wells' list fragment, whose
// search box, paging and clear button are this package's SearchTextWatcher, PagingScrollListener and
// ClearSearchClickListener.
typealias DivisionSearchFragment = app.well.list.WellListFragment

package app.well.list

// WellListFragment's search box, paging and clear button: the division search's listeners
// (app.division.search.DivisionSearchFragment is this package's WellListFragment).
typealias WellScrollListener = app.division.search.PagingScrollListener
typealias SearchTextWatcher = app.division.search.SearchTextWatcher
typealias CloseSearchClickListener = app.division.search.ClearSearchClickListener

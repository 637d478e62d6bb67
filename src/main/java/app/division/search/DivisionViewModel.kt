package app.division.search

// The division search's view model is the wells' one: DivisionListViewModel holds the paging state and the
// calls under both sets of names (its consumers in app.well.list, the twins here).
typealias DivisionViewModel = app.well.list.DivisionListViewModel

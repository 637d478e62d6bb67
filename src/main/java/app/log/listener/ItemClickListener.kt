package app.log.listener

/** Row clicks of the location lists (yards, mines, wells). */
interface ItemClickListener {
    fun onItemClick(position: Int, item: Any) {}

    fun onGetDirections(position: Int, item: Any) {
        onItemClick(position, item)
    }

    fun onAction() {}
}

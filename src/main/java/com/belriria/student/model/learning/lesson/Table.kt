package com.belriria.student.model.learning.lesson

/** A table of a lesson's content: rows of cells, a cell spanning [colSpan] columns and [rowSpan] rows (1 when null). */
data class Table(
    val rows: List<List<Cell>>,
) {
    data class Cell(
        val text: String,
        val colSpan: Int? = null,
        val rowSpan: Int? = null,
        val isHeader: Boolean = false,
    )
}

/*
 * Checks that CacheManagerNew.save and read round-trip nested generic values through a named file,
 * rebuilding the element types given in read's type argument. Reading a name never saved gives
 * null.
 */
package com.fenvezo.core.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheManagerNewTest {
    /**
     * A data class compares by its fields, so assertEquals can match values rebuilt from the file.
     */
    data class Point(val x: Int, val label: String)

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun genericValuesReadBackEqual() {
        val points = listOf(Point(1, "a"), Point(2, "b"))
        CacheManagerNew.save(context, points, "points.json")
        assertEquals(points, CacheManagerNew.read<List<Point>>(context, "points.json"))

        /**
         * Data-class keys check that map keys, and not only values, come back as Point.
         */
        val byPoint = mapOf(Point(1, "a") to listOf("x"), Point(2, "b") to listOf("y", "z"))
        CacheManagerNew.save(context, byPoint, "map.json")
        assertEquals(byPoint, CacheManagerNew.read<Map<Point, List<String>>>(context, "map.json"))
    }

    @Test
    fun missingFileReadsAsNull() {
        assertNull(CacheManagerNew.read<List<Point>>(context, "missing.json"))
    }
}

package app.session

/**
 * How far the user watched each learning video (table marco_polo_watch).
 */
interface CourseProcessRepository {
    /** Stores the watch and returns it with its new row id. */
    fun insert(watch: MarcoPoloWatch): MarcoPoloWatch

    fun getByResourceIds(list: ArrayList<String>): List<MarcoPoloWatch>
}

package marco

/**
 * The three resources a Marco Polo page offers; the modal page reads the chosen one back by name
 * from its "param_mode" argument.
 */
enum class MarcoMode {
    Flashcards,
    LessonPlan,
    Printables
}

package predicate

import com.brivolin.androidClassroom.model.MealItem
import com.brivolin.androidClassroom.model.MealItemType

/**
 * Matches the meal items that a picker result replaces in a meal row: kind 1 the pantry items and
 * typed (custom) items, any other kind the drinks.
 */
class MealItemPredicate(val kind: Int) : (MealItem) -> Boolean {
    override fun invoke(item: MealItem): Boolean =
        when (kind) {
            1 -> item.itemType == MealItemType.TYPE_PANTRY || item.itemType == MealItemType.TYPE_CUSTOM
            else -> item.itemType == MealItemType.TYPE_DRINK
        }
}

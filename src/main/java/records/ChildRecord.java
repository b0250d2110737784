package records;

import java.util.HashMap;

/**
 * One child's record as the backend sends it: the JSON object's keys and values, read through
 * MapUtils. Gson fills it like any map.
 */
public class ChildRecord extends HashMap<String, Object> {
}

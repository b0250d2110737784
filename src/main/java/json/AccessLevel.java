/*
 * Four constants whose ordinal order runs from ALLOW to BLOCK_ALL.
 */
package json;

public enum AccessLevel {
    ALLOW,
    INDECISIVE,
    BLOCK_INACCESSIBLE,
    BLOCK_ALL,
}

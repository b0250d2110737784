/*
 * Receives an index, such as a tapped view's tag from ActionClickListener.
 */
package app.list;

public interface IndexCallback
{
    void selectIndex(final int index);
}

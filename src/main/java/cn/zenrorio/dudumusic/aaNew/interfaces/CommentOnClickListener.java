/*
 * Handles the detail, like and report actions for a comment, with entity type T and the comment's
 * list position.
 */
package cn.zenrorio.dudumusic.aaNew.interfaces;

public interface CommentOnClickListener<T> {

    void showDetails(String commentId, T entity, int position);

    void like(String commentId, T entity, int position);

    void report(String comType, String commentId, int position);
}

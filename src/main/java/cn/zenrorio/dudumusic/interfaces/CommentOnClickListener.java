/*
 * Generic comment actions (details, like, report), each given a user id and a list position.
 */
package cn.zenrorio.dudumusic.interfaces;

public interface CommentOnClickListener<T> {

    void showDetails(String userId, T entity, int position);

    void like(String userId, T entity, int position);

    void report(String userId, String contentId, int position);
}

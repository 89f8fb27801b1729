/*
 * Callback that list adapters use to hand a tapped record's key, title, content, id and type code
 * to their screen.
 */
package app.ixrevan.com.ixrevan.listener;

public interface OnRecyClickListener {
    void onClick(String imgid,String titles,String context,int passid,int type);
}

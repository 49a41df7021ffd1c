/*
 * Mutable id and name of a mentioned user; uid is 0 and name null until set.
 */
package lib.base.model.at;

/** A user @-mentioned in a text. */
public class AtUserObject {
    private int uid;
    private String name;

    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}

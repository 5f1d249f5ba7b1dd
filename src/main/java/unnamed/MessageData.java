/*
 * Mutable message holder in which what and arg1 start at -1 and priority at 0; the constructors
 * set only what and, optionally, payload.
 */
package unnamed;

public class MessageData <T>{
    public int what = -1;
    public int arg1 = -1;
    public String tag;
    public String source;
    public T payload;
    public int priority;

    public MessageData() {
    }
    public MessageData(int what){
        this.what = what;
    }

    public MessageData(int what, T payload){
        this.what = what;
        this.payload = payload;
    }

}

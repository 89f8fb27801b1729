/*
 * Holds only an int status, which reads 0 until setStatus is called.
 */
package app.ixrevan.com.ixrevan.luntan.bean;

public class LunTanReadBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

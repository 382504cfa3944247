package com.draralor.model.db;

/**
 * The local record of one login day: when it began, how many greetings were sent, when the last
 * one went out and how often the user tried to leave the app.
 */
public class DBTask {
    private long id;
    private String loginTime;
    private int showSayHelloDialogCount;
    private int exitTimes;
    private String lastSayHelloTime;

    public DBTask(String loginTime) {
        this.loginTime = loginTime;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getLoginTime() { return loginTime; }
    public int getShowSayHelloDialogCount() { return showSayHelloDialogCount; }
    public void setShowSayHelloDialogCount(int count) { this.showSayHelloDialogCount = count; }
    public int getExitTimes() { return exitTimes; }
    public void setExitTimes(int exitTimes) { this.exitTimes = exitTimes; }
    public String getLastSayHelloTime() { return lastSayHelloTime; }
    public void setLastSayHelloTime(String time) { this.lastSayHelloTime = time; }

    @Override
    public String toString() {
        return "DBTask{" + loginTime + ", sayHello=" + showSayHelloDialogCount + ", exits=" + exitTimes + "}";
    }
}

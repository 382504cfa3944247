package com.draralor.model.db;

/**
 * A signed-in account as the local account table keeps it: account, password, member id and login
 * time.
 */
public class AccountInfo {
    private String account;
    private String password;
    private String memberId;
    private String time;

    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getMemberId() { return memberId; }
    public void setMemberId(String memberId) { this.memberId = memberId; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}

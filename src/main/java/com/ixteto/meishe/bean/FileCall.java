/*
 * Pairs an OkHttp call with the directory its download writes into, so cancelling the call can
 * also delete that directory.
 */
package com.ixteto.meishe.bean;

import okhttp3.Call;

public class FileCall {
    private String dirName;
    private Call call;

    public FileCall(String dirName, Call call) {
        this.dirName = dirName;
        this.call = call;
    }

    public String getDirName() {
        return dirName;
    }

    public void setDirName(String dirName) {
        this.dirName = dirName;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }
}

// Stand-in for the JD speaker SDK's bound-account bean (com.garrafen.support.jdplay).
package com.garrafen.support.jdplay.entity;

public class BinderInfo {
    private String nickName, headUrl;

    public BinderInfo(String nickName, String headUrl) {
        this.nickName = nickName;
        this.headUrl = headUrl;
    }

    public String getNickName() { return nickName; }

    public String getHeadUrl() { return headUrl; }
}

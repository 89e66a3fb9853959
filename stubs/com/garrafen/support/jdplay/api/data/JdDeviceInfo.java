// Stand-in for the JD speaker SDK's device info bean (com.garrafen.support.jdplay).
package com.garrafen.support.jdplay.api.data;

public class JdDeviceInfo {
    private String name, nickName;
    private int onlineStatus;
    private SoftwareInfo softwareInfo;

    public JdDeviceInfo(String name, String nickName, int onlineStatus, String os, String release) {
        this.name = name;
        this.nickName = nickName;
        this.onlineStatus = onlineStatus;
        this.softwareInfo = new SoftwareInfo(os, release);
    }

    public String getName() { return name; }

    public String getNickName() { return nickName; }

    public int getOnlineStatus() { return onlineStatus; }

    public SoftwareInfo getSoftwareInfo() { return softwareInfo; }

    public static class SoftwareInfo {
        private String os, release;

        SoftwareInfo(String os, String release) {
            this.os = os;
            this.release = release;
        }

        public String getOs() { return os; }

        public String getRelease() { return release; }

        @Override
        public String toString() { return "os=" + os + " release=" + release; }
    }
}

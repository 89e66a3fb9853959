// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) signed-in user record kept by AppConfig.
package cn.alrevan.smarthome.smartlib.bean.user;

public class User {
    private String id;
    private String pwd;
    private String token;
    private String portrait;
    private String account;
    private String gender;
    private String location;
    private String name;
    private boolean rememberMe;

    public void setId(String id) {
        this.id = id;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }
}

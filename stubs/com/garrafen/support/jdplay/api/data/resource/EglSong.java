// Stand-in for the JD speaker SDK's song bean (com.garrafen.support.jdplay): name, path and id.
package com.garrafen.support.jdplay.api.data.resource;

import java.io.Serializable;

public class EglSong implements Serializable {
    public String songId;
    private String name;
    private String path;

    public EglSong(String songId, String name, String path) {
        this.songId = songId;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Empty class that only marks itself as a BaseModel, declaring no members.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model;

import cn.alrevan.smarthome.smartlibdemo.music.model.base.BaseModel;

public class SongListModel implements BaseModel {
}

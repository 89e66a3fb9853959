/*
 * Empty class with no members, and unlike the list models it implements no interface.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model;

public class TagModel {
}

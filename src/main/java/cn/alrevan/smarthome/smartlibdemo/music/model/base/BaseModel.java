/*
 * Marker interface with no methods, implemented by the model classes to group them as models.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.base;

public interface BaseModel {
}

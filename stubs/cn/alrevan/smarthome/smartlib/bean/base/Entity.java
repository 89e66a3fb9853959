// Stand-in for the music SDK's (cn.alrevan.smarthome.smartlib) base type of list rows.
package cn.alrevan.smarthome.smartlib.bean.base;

import java.io.Serializable;

public abstract class Entity implements Serializable {
}

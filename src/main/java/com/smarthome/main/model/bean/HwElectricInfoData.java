/*
 * Empty class with no fields or methods.
 */
package com.smarthome.main.model.bean;

public class HwElectricInfoData {
}

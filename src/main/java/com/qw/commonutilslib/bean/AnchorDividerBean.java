/*
 * Marker item with no data, usable wherever an IAnchorDetailItemBaseBean is expected.
 */
package com.qw.commonutilslib.bean;

public class AnchorDividerBean implements IAnchorDetailItemBaseBean {
}

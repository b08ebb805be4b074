/*
 * Marker interface with no methods, implemented by the anchor divider, evaluation, gift, label and
 * title beans so they share one item type.
 */
package com.qw.commonutilslib.bean;

public interface IAnchorDetailItemBaseBean {
}

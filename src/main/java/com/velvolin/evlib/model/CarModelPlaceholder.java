package com.velvolin.evlib.model;

import java.io.Serializable;

/**
 * The type of UseCarFragment.carModel: the history order picked in the list (an OrderInfo),
 * handed on as an Intent extra.
 */
public interface CarModelPlaceholder extends Serializable {
}

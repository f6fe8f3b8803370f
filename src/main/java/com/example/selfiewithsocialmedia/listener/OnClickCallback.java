/*
 * Generic four-argument callback; the adapters fill only the position and activity slots.
 */
package com.example.selfiewithsocialmedia.listener;

/**
 * Item tap callback of the adapters; they pass the tapped position as the second argument.
 */
public interface OnClickCallback<A, B, C, D> {
    void onClickCallBack(A a, B b, C c, D d);
}

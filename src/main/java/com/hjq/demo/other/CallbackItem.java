/*
 * Mutable row model for a callback list. The name is fixed at construction, while message and
 * called can be changed later through their setters. expanded is set only by the constructor.
 */
package com.hjq.demo.other;

/**
 *    desc   : 回调列表的一行：回调名称、附带的信息、是否已回调、是否展开
 */
public final class CallbackItem {

    private final String name;
    private String message;
    private boolean called;
    private boolean expanded;

    public CallbackItem(String name, String message, boolean called, boolean expanded) {
        this.name = name;
        this.message = message;
        this.called = called;
        this.expanded = expanded;
    }

    public String getName() {
        return name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCalled(boolean called) {
        this.called = called;
    }
}

package com.chitu350.mobile.model;

/**
 * Stand-in for the Chitu channel SDK's common HTTP result bean; not the real SDK. Callers only
 * cast to it, so it has no members.
 */
public class CommonBean {
}

/*
 * Plain holder for a music track's url and name.
 */
package com.gardelix.forum.newforum.entity;

public class MusicModel {
    public String url;
    public String name;
}

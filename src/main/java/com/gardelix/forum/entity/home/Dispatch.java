package com.gardelix.forum.entity.home;

import java.io.Serializable;

/**
 * Where the start-up answer sends the user (InitStartEntity.dispatch); it carries nothing the app reads yet.
 */
public class Dispatch implements Serializable {
}

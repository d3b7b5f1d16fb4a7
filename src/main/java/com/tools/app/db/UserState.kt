package com.tools.app.db

/**
 * The user's state as held by CameraFreeManager's flow; it carries no fields.
 */
class UserState

package com.melratro.smartriders.CustomUI;

/**
 * Has no members and is visible only inside this package.
 */
class EmptyMarker {
}

package nl.zenvarel.selfserviceapp

/**
 * Request code for the link UI; keep it distinct from other request codes in the app.
 */
const val LINK_UI_REQUEST: Int = 99

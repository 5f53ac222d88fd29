/*
 * Serializable type with no fields beyond its serialization version id.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;

public class HisDept implements Serializable {

    private static final long serialVersionUID = -8389469821694745144L;

}

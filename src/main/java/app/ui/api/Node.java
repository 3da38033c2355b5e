package app.ui.api;

import app.ui.ViewException;
import app.ui.Styleable;
import app.ui.impl.StyleProvider;
import app.core.Model;

import java.io.Serializable;

/**
 * Base of every view type: a styleable, serializable, cloneable Model whose getDocument returns a
 * StyleProvider or throws ViewException.
 */
public interface Node extends Styleable
                             ,Model
                             ,Serializable
                             ,Cloneable
{
    public StyleProvider    getDocument() throws ViewException;
    public Object           clone();
}

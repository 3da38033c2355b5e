package app.ui.impl;

import app.ui.Styleable;

public interface StyleProvider extends Styleable
{
}

package app.ui.api;

public interface Container2 extends Element
{
}

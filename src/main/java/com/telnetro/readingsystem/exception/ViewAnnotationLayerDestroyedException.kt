package com.telnetro.readingsystem.exception

public class ViewAnnotationLayerDestroyedException : TelnetroException("The annotation layer is destroyed")

package com.telnetro.readingsystem.exception

public class ViewAnnotationDestroyedException : TelnetroException("The annotation is destroyed")

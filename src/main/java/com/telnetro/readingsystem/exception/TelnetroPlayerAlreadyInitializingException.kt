package com.telnetro.readingsystem.exception

public class TelnetroPlayerAlreadyInitializingException : TelnetroException("The player is already initializing")

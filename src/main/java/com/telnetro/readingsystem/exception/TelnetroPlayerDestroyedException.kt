package com.telnetro.readingsystem.exception

public class TelnetroPlayerDestroyedException : TelnetroException("The player is destroyed")

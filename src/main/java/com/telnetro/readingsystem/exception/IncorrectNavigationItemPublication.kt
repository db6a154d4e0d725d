package com.telnetro.readingsystem.exception

public class IncorrectNavigationItemPublication : TelnetroException("The navigation item refers to another publication")
